/*
 * Empty singleton with no members, holding no state.
 */
package com.norrarix.ddbeslibrary.utils

object ParseJsonData {

}
