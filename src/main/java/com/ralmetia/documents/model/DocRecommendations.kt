package com.ralmetia.documents.model

/** The documents the server recommends asking for (LoanApi.getDocRecommendations). */
class DocRecommendations
