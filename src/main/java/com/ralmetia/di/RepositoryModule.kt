/*
 * Open factory methods build the messages database from the application and wrap databases in
 * repositories, so a subclass can override any single step.
 */
package com.ralmetia.di

import com.ralmetia.GlobalApplication
import com.ralmetia.messages.data.MessagesDatabase
import com.ralmetia.messages.data.MessagesRepository
import com.ralmetia.rss.data.RssDatabase
import com.ralmetia.rss.data.RssRepository

/** Builds the local databases and the repositories over them. */
open class RepositoryModule {
    /**
     * Each call constructs a new instance; nothing here keeps or reuses one.
     */
    open fun provideMessagesDatabase(application: GlobalApplication): MessagesDatabase = MessagesDatabase(application)

    open fun provideMessagesRepository(database: MessagesDatabase): MessagesRepository = MessagesRepository(database)

    open fun provideRssRepository(database: RssDatabase): RssRepository = RssRepository(database)
}
