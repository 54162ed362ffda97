package com.ralmetia.di.config

/** Response of GET app_api/v1/api_base_urls.json; no caller reads its fields yet. */
class ApiBaseUrls
