/*
 * Sends the setting name, value key and value as variables of update_feed_setting. It reads the
 * single boolean the server answers into Data, whose marshaller writes it back under the same
 * field. settingName is declared with the schema's SettingName type, so the string passed must be
 * one that type accepts.
 */
package com.ralmetia.activityFeed.models

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.ralmetia.common.apollo.ApolloOperation

/** Mutation that sets one notification setting of the signed-in user; the answer tells whether it was set. */
class Rdtt_UpdateActivitySnFeedAccountSettingMutation(settingName: String, valueKey: String, value: String) :
    ApolloOperation<Rdtt_UpdateActivitySnFeedAccountSettingMutation.Data>(
        "mutation Rdtt_UpdateActivitySnFeedAccountSetting(\$settingName: SettingName!, \$valueKey: String!, \$value: String!) {\n" +
            "  update_feed_setting(setting_name: \$settingName, value_key: \$valueKey, value: \$value)\n}",
        "Rdtt_UpdateActivitySnFeedAccountSetting",
        mapOf("settingName" to settingName, "valueKey" to valueKey, "value" to value)
    ),
    Mutation<Rdtt_UpdateActivitySnFeedAccountSettingMutation.Data, Rdtt_UpdateActivitySnFeedAccountSettingMutation.Data, Operation.Variables> {

    /**
     * The result is nullable: an answer without the field gives null rather than false.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { reader -> Data(reader.readBoolean(UPDATED)) }

    data class Data(val updateFeedSetting: Boolean?) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller { it.writeBoolean(UPDATED, updateFeedSetting) }
    }

    companion object {
        private val UPDATED = boolean("update_feed_setting")
    }
}
