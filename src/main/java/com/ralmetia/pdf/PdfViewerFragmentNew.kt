/*
 * An empty class with no members, constructor arguments or supertype.
 */
package com.ralmetia.pdf

class PdfViewerFragmentNew
