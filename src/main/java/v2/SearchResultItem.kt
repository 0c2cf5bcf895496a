/*
 * Plain holder whose nullable @JvmField fields Java code sets and reads directly.
 */
package v2

/**
 * A suggested site of the search screen: its name, icon URL and link.
 */
class SearchResultItem {
    @JvmField
    var name: String? = null

    @JvmField
    var iconUrl: String? = null

    @JvmField
    var url: String? = null
}
