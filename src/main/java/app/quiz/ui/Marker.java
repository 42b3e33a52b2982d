/*
 * Declares no methods; implementing it adds only the type itself.
 */
package app.quiz.ui;

public interface Marker {
}
