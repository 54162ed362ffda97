package com.ralmetia.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

public final class HeaderMessage extends com.google.protobuf.GeneratedMessageLite<HeaderMessage, HeaderMessage.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private HeaderMessage() {
        this.title_ = "";
        this.subtitle_ = "";
        this.guid_ = "";
    }
    public enum ContextType
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>USER = 0;</code>
         */
        USER(0),
        /**
         * <code>LOAN = 1;</code>
         */
        LOAN(1),
        /**
         * <code>LOAN_APP = 2;</code>
         */
        LOAN_APP(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>USER = 0;</code>
         */
        public static final int USER_VALUE = 0;
        /**
         * <code>LOAN = 1;</code>
         */
        public static final int LOAN_VALUE = 1;
        /**
         * <code>LOAN_APP = 2;</code>
         */
        public static final int LOAN_APP_VALUE = 2;


        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static ContextType forNumber(int value) {
            switch (value) {
                case 0:
                    return USER;
                case 1:
                    return LOAN;
                case 2:
                    return LOAN_APP;
                default:
                    return null;
            }
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                ContextType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<ContextType>() {
                    @java.lang.Override
                    public ContextType findValueByNumber(int number) {
                        return ContextType.forNumber(number);
                    }
                };

        private final int value;

        private ContextType(int value) {
            this.value = value;
        }
    }

    public static final int TITLE_FIELD_NUMBER = 1;
    private java.lang.String title_;
    /**
     * <code>string title = 1;</code>
     * @return The title.
     */
    public java.lang.String getTitle() {
        return title_;
    }
    private void setTitle(
            java.lang.String value) {
        Objects.requireNonNull(value);
        title_ = value;
    }

    public static final int SUBTITLE_FIELD_NUMBER = 2;
    private java.lang.String subtitle_;
    /**
     * <code>string subtitle = 2;</code>
     * @return The subtitle.
     */
    public java.lang.String getSubtitle() {
        return subtitle_;
    }
    private void setSubtitle(
            java.lang.String value) {
        Objects.requireNonNull(value);
        subtitle_ = value;
    }

    public static final int GUID_FIELD_NUMBER = 3;
    private java.lang.String guid_;
    /**
     * <code>string guid = 3;</code>
     * @return The guid.
     */
    public java.lang.String getGuid() {
        return guid_;
    }
    /**
     * <code>string guid = 3;</code>
     * @param value The guid to set.
     */
    private void setGuid(
            java.lang.String value) {
        Objects.requireNonNull(value);
        guid_ = value;
    }

    public static final int CONTEXT_TYPE_FIELD_NUMBER = 4;
    private int contextType_;
    /**
     * <code>.HeaderMessage.ContextType context_type = 4;</code>
     * @return The contextType.
     */
    public HeaderMessage.ContextType getContextType() {
        HeaderMessage.ContextType result = HeaderMessage.ContextType.forNumber(contextType_);
        return result == null ? HeaderMessage.ContextType.UNRECOGNIZED : result;
    }
    /**
     * <code>.HeaderMessage.ContextType context_type = 4;</code>
     * @param value The contextType to set.
     */
    private void setContextType(HeaderMessage.ContextType value) {
        Objects.requireNonNull(value);
        contextType_ = value.getNumber();
    }

    public static final int SHOW_SWITCH_LOAN_FIELD_NUMBER = 5;
    private boolean showSwitchLoan_;
    /**
     * <code>bool show_switch_loan = 5;</code>
     * @return The showSwitchLoan.
     */
    public boolean getShowSwitchLoan() {
        return showSwitchLoan_;
    }
    /**
     * <code>bool show_switch_loan = 5;</code>
     * @param value The showSwitchLoan to set.
     */
    private void setShowSwitchLoan(boolean value) {

        showSwitchLoan_ = value;
    }

    public static HeaderMessage parseFrom(
            java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HeaderMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HeaderMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "title_",
                        "subtitle_",
                        "guid_",
                        "contextType_",
                        "showSwitchLoan_",
                };
                java.lang.String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\f\u0005\u0007";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<HeaderMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (HeaderMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<HeaderMessage>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final HeaderMessage DEFAULT_INSTANCE;
    static {
        HeaderMessage defaultInstance = new HeaderMessage();
        GeneratedMessageLite.registerDefaultInstance(HeaderMessage.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    private static volatile com.google.protobuf.Parser<HeaderMessage> PARSER;

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    HeaderMessage, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        // Construct using com.ralmetia.proto.HeaderMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string title = 1;</code>
         * @param value The title to set.
         */
        public Builder setTitle(java.lang.String value) {
            copyOnWrite();
            instance.setTitle(
                    value);
            return this;
        }


        /**
         * <code>string subtitle = 2;</code>
         * @param value The subtitle to set.
         */
        public Builder setSubtitle(java.lang.String value) {
            copyOnWrite();
            instance.setSubtitle(
                    value);
            return this;
        }


        /**
         * <code>string guid = 3;</code>
         * @param value The guid to set.
         */
        public Builder setGuid(java.lang.String value) {
            copyOnWrite();
            instance.setGuid(
                    value);
            return this;
        }


        /**
         * <code>.HeaderMessage.ContextType context_type = 4;</code>
         * @param value The contextType to set.
         */
        public Builder setContextType(HeaderMessage.ContextType value) {
            copyOnWrite();
            instance.setContextType(value);
            return this;
        }


        /**
         * <code>bool show_switch_loan = 5;</code>
         * @param value The showSwitchLoan to set.
         */
        public Builder setShowSwitchLoan(boolean value) {
            copyOnWrite();
            instance.setShowSwitchLoan(value);
            return this;
        }
    }

}
