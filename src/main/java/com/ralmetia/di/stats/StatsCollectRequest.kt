package com.ralmetia.di.stats

/** Body of POST /stats/collect: the analytics records (kind, name, params) not sent yet. */
data class StatsCollectRequest(val events: List<Map<String, Any?>>)
