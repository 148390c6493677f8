/*
 * Static helpers that search only the direct children of a DOM element, never deeper descendants,
 * and report an absent attribute as null.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers over direct child elements; a missing attribute reads as null.
 */
public abstract class Checks {

    public static Element findChild(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // getLocalName is null for nodes created without namespace support, so such elements
            // never match.
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    public static ArrayList findChildren(Element parent, String namespace, String localName) {
        ArrayList result = new ArrayList();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Both the namespace and the local name must match. namespace must be non-null,
            // because equals is called on it.
            if (node instanceof Element && namespace.equals(node.getNamespaceURI()) && localName.equals(node.getLocalName())) {
                result.add(node);
            }
        }
        return result;
    }

    public static String getAttribute(Element element, String name) {
        // hasAttribute is checked first, so an absent attribute is reported as null rather than as
        // getAttribute's default value.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public static String getAttributeNs(Element element, String namespace, String localName) {
        return element.hasAttributeNS(namespace, localName) ? element.getAttributeNS(namespace, localName) : null;
    }

    public static void makeAccessible(AccessibleObject member) {
        // Disables Java access checks for this member; this can throw if the runtime forbids it.
        member.setAccessible(true);
    }
}
