package com.ralmetia.feeds.model

/** The servicer's blog RSS feed (LoanApi.getBlogRss). */
class BlogFeed
