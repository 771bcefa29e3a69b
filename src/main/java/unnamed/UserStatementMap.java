/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package unnamed;

class UserStatementMap {
}
