/*
 * Content-type function that returns null for any item, whatever its value.
 */
package ru.drarilor.app.ui.wishlist

val WishlistItemsNullContentType: (Any?) -> Any? = { null }
