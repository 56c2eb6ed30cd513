/*
 * Factory contract whose create method returns a new object on each call.
 */
package unnamed;

/**
 * Makes a new object each time it is asked.
 */
public interface QueryFactoryContract {
    Object create();
}
