/*
 * Empty class: it declares no members and does nothing.
 */
package com.ralmetia.di.work

class BackgroundWorker
