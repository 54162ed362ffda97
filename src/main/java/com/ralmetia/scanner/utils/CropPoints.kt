package com.ralmetia.scanner.utils

/**
 * The four corners of a page in a photo, in the photo's pixels: top left, top right, bottom
 * right, bottom left.
 */
class CropPoints {
    class Corner(var x: Double = 0.0, var y: Double = 0.0)

    val corners = Array(4) { Corner() }
}
