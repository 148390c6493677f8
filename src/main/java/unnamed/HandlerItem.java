package unnamed;

/** One generated lifecycle adapter of a HandlerChain. */
public interface HandlerItem {
}
