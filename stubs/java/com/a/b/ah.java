// Stand-in for an obfuscated outside HTTP client (com.a.b.ah) that MLApplication constructs for ProxyHttpStack; only constructed.
package com.a.b;

public class ah {
}
