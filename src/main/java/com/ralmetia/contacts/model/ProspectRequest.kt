package com.ralmetia.contacts.model

/** A new prospect to create (LoanApi.createProspect). */
class ProspectRequest
