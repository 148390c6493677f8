/*
 * Fixed playback position that never reports playing, for use wherever a PositionSource is read.
 * Two states are equal exactly when their positions match.
 */
package unnamed;

public final class ManualPlaybackState implements PositionSource {
   public final long position;

   public ManualPlaybackState(long position) {
      this.position = position;
   }

   public final boolean isPlaying() {
      return false;
   }

   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ManualPlaybackState) {
            ManualPlaybackState state = (ManualPlaybackState) other;
            if (this.position == state.position) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public final long getPosition() {
      return this.position;
   }

   public final int hashCode() {
      // Adds a fixed offset to the position's hash, so position 0 hashes to 38347.
      return Long.hashCode(this.position) + 38347;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("Manual(playing=false, position=");
      builder.append(this.position);
      builder.append(')');
      return builder.toString();
   }
}
