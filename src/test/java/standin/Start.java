// The start of the stand-in host: runs HostSession under Robolectric, which loads the module through
// the stand-in framework into the player app and plays the events file given as the argument.
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Start {
    public static void main(String[] args) {
        // Needs exactly one argument, the events file; any other count exits with status 2.
        if (args.length != 1) {
            System.err.println("usage: Start EVENTS_FILE");
            System.exit(2);
        }
        // Passed through a system property because JUnit starts HostSession with no arguments of
        // its own.
        System.setProperty("standin.events", args[0]);
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 0 when the session passed and 1 otherwise, after printing each failure's
        // stack trace.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
