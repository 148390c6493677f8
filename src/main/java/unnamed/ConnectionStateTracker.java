package unnamed;

public final class ConnectionStateTracker {
  public boolean connected;
  /**
   * This field holds an CharBufferWriter for appendChar and a ConnectionState for transition, so the
   * two uses must not be mixed.
   */
  public Object state;

  public final void appendChar(char ch) {
	CharBufferWriter buffer = (CharBufferWriter)this.state;
	// Room for one more char is ensured before writing at the current length.
	buffer.ensureCapacity(buffer.length, 1);
	buffer.buffer[buffer.length++] = ch;
  }

  public final void reset() {
    this.connected = false;
  }

  public final TransitionResult transition(ServiceEventType event, boolean causedByTimeout) {
    TransitionResult result;
    switch (event.ordinal()) {
        case 0:
          // Only a disconnected tracker starts connecting. Any other state is kept.
          if (TtmlLyricUtils.isDisconnected((ConnectionState) state)) result = new TransitionResult(ConnectionState.CONNECTING, null);
          else result = new TransitionResult((ConnectionState) this.state, null);
          break;
        case 1:
          // A timeout changes the state only while connecting.
          if ((ConnectionState) this.state == ConnectionState.CONNECTING) {
            result = new TransitionResult(ConnectionState.DISCONNECTED, ConnectionDetail.CONNECT_TIMEOUT);
          } else {
            result = new TransitionResult((ConnectionState) this.state, null);
          }
          break;
        case 2: {
          // The first connect reports CONNECTED. Every later one reports RECONNECTED until reset
          // clears the flag.
          ConnectionDetail detail = this.connected
              ? ConnectionDetail.RECONNECTED
              : ConnectionDetail.CONNECTED;
          this.connected = true;
          result = new TransitionResult(ConnectionState.CONNECTED, detail);
          break;
        }
        case 3: {
          // Disconnect events carry DISCONNECTED detail only when caused by a timeout.
          ConnectionDetail detail = causedByTimeout
              ? ConnectionDetail.DISCONNECTED
              : null;
          result = new TransitionResult(ConnectionState.DISCONNECTED_REMOTE, detail);
          break;
        }
        case 4: {
          ConnectionDetail detail = causedByTimeout
              ? ConnectionDetail.DISCONNECTED
              : null;
          result = new TransitionResult(ConnectionState.DISCONNECTED, detail);
          break;
        }
        case 5: {
          ConnectionDetail detail = causedByTimeout
              ? ConnectionDetail.DISCONNECTED
              : null;
          result = new TransitionResult(ConnectionState.DISCONNECTED_USER, detail);
          break;
        }
        default:
          throw new UnknownEventException();
    }
    // The new state is stored for the next event.
    this.state = result.status;
    return result;
  }

  public final void flush() {
  }

  public final void release() {
  }
}
