// Stand-in for an obfuscated outside image-loader class (com.a.a.a_2) that MLApplication names; nothing of it is called.
package com.a.a;

public class a_2 {
}
