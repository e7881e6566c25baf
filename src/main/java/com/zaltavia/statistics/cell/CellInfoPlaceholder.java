/*
 * An empty package-private class with no fields, constructors or methods.
 */
package com.zaltavia.statistics.cell;

class CellInfoPlaceholder {

}
