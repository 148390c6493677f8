/*
 * Runnable that delivers a stored result code and payload to the diagnostics callback held in the
 * target encoder's jsonContext.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;

public final class DispatchTask implements Runnable {
	public final JsonEncoder target;
	public final byte code;
	public final Serializable payload;

	public DispatchTask(JsonEncoder target, int code, Serializable data) {
		this.target = target;
		// Narrowed to a byte, so a code of 300 is stored as 44.
		this.code = (byte) code;
		this.payload = data;
	}

	@Override
	public final void run() {
		((ProfileInstaller.DiagnosticsCallback) this.target.jsonContext).onResultReceived(this.code, this.payload);
	}
}
