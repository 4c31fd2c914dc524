/*
 * Layout modes a list can use. PackageWriter writes a list's layout byte using this constant
 * order.
 */
package com.braviria;

enum ListLayoutType {
    SingleColumn, SingleRow, FlowHorizontal, FlowVertical, Pagination
}
