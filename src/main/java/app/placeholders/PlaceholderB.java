/*
 * Declares an empty public class with no fields or methods.
 */
package app.placeholders;

public class PlaceholderB {
}
