package com.ralmetia.feeds.model

/** The news RSS feed (LoanApi.getNewsFeed). */
class NewsFeed
