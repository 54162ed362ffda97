/*
 * Bridges the mapper interface to the response parsing of CustomStringsQuery, so results come from
 * Data(reader).
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

// Reads the response data of CustomStringsQuery.
class DataResponseMapper : ResponseFieldMapper<CustomStringsQuery.Data> {
    /**
     * Holds no state; each call returns a new Data parsed from the given reader.
     */
    override fun map(responseReader: ResponseReader): CustomStringsQuery.Data {
        return CustomStringsQuery.Data(responseReader)
    }
}
