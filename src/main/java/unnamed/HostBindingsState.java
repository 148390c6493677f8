package unnamed;

public final class HostBindingsState {
  public final String packageName;
  public final String proxyClassName;
  public final boolean hadApplication;

  public HostBindingsState(String packageName, String proxyClassName, boolean hadApplication) {
    this.packageName = packageName;
    this.proxyClassName = proxyClassName;
    this.hadApplication = hadApplication;
  }

  @Override
  public final String toString() {
    return "HostBindingsState(packageName=" + this.packageName + ", proxyClassName=" + this.proxyClassName + ", hadApplication=" + this.hadApplication + ")";
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other instanceof HostBindingsState) {
      HostBindingsState state = (HostBindingsState) other;
      // packageName must not be null. proxyClassName may be null.
      return packageName.equals(state.packageName) && ObjectUtils.safeEquals(proxyClassName, state.proxyClassName) && hadApplication == state.hadApplication;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is 31-based over all three fields, with 0 for a null proxyClassName, so it agrees
    // with equals.
    return (31 * packageName.hashCode() + (proxyClassName == null ? 0 : proxyClassName.hashCode())) * 31 + Boolean.hashCode(hadApplication);
  }
}
