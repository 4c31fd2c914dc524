/*
 * Base type for a unit of work whose subclasses supply execute().
 */
package unnamed;

abstract class Task {
    abstract void execute();
}
