// Stand-in for the native ad templates: the template style, made by its builder a_2.
package com.google.android.ads.nativetemplates;

public class a {
    public static class a_2 {
        public a a() {
            return new a();
        }
    }
}
