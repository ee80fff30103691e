// Stand-in for an obfuscated outside HTTP client that the app hands to its Volley stack
// (com.obvotra.components.network.ProxyHttpStack). Only its constructor is called.
package com.a.b;

public class ah {
}
