package com.ralmetia.pdf

/** A downloaded PDF (LoanApi.downloadPdf). */
class PdfDocument
