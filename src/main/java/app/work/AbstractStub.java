/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.work;

public abstract class AbstractStub {
}
