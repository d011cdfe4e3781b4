// Stand-in for the User Messaging Platform: a consent form or info update error.
package com.google.android.ump;

public class FormError {
}
