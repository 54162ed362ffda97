package com.ralmetia.rss.data

/** The stored articles of the blog and news feeds. */
class RssRepository(private val database: RssDatabase)
