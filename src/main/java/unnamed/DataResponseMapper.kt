package unnamed

import f4.a.a.h.v.m
import f4.a.a.h.v.o

// Reads the response data of CustomStringsQuery.
class DataResponseMapper : m<CustomStringsQuery.Data> {
    /**
     * Stateless. The whole parse is delegated to Data.invoke.
     */
    override fun a(responseReader: o): CustomStringsQuery.Data {
        return CustomStringsQuery.Data(responseReader)
    }
}
