package com.ralmetia.glossary.model

/** The glossary of loan terms (LoanApi.getGlossaryTerms). */
class GlossaryTerms
