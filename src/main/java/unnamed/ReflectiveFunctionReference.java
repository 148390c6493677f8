package unnamed;

public abstract class ReflectiveFunctionReference extends CallableBase implements FunctionBase, Base, ReflectionSupport {
  public final byte arity;

  public ReflectiveFunctionReference(int arity, Class owner, Object receiverReference, String name, String signature) {
    super(receiverReference, owner, name, signature, false);
    this.arity = (byte) arity;
  }

  public ReflectiveFunctionReference(Class owner, String name, String signature) {
    // The default arity is 1, with a placeholder receiver.
    this(1, owner, EmptyMarker.INSTANCE, name, signature);
  }

  @Override
  public final int getArity() {
    return this.arity;
  }

  @Override
  public final boolean equals(Object obj) {
    Base base;
    if (obj == this) {
      return true;
    }
    else if (obj instanceof ReflectiveFunctionReference) {
      CallableBase other = (CallableBase) obj;
      // References are equal when the name, signature, owner, receiver and resolved owner all match.
      return this.name.equals(other.name) && this.signature.equals(other.signature) && this.owner.equals(other.owner) && ObjectUtils.safeEquals(receiver, other.receiver) && resolveOwner().equals(other.resolveOwner());
    }
    else if (obj instanceof ReflectiveFunctionReference) {
      if (this.reflected == null) {
        this.normalize();
        base = this;
        this.reflected = base;
      }
      else {
    	base = this.reflected;
      }
      return obj.equals(base);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    this.resolveOwner();
    // The hash combines the resolved owner, the name and the owner, which equals also compares.
    return (31 * (31 * this.resolveOwner().hashCode() + this.name.hashCode()) + this.owner.hashCode());
  }

  @Override
  public final String toString() {
    Base base;
    // The reflected form is cached on first use. Here it is this object itself, so the fallback
    // text below is returned.
    if (this.reflected == null) {
      this.normalize();
      this.reflected = this;
      base = this;
    }
    else {
      base = this.reflected;
    }
    if (base != this) return base.toString();
    else {
      String name = this.name;
      // "<init>" names a constructor.
      if ("<init>".equals(name)) return "constructor (Kotlin reflection is not available)";
      else return "function " + name + " (Kotlin reflection is not available)";
    }
  }

}
