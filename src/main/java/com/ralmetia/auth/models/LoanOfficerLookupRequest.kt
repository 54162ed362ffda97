package com.ralmetia.auth.models

/** Body of POST /profiles_api/v1/lo_lookup.json; no caller builds one yet. */
class LoanOfficerLookupRequest
