package androidx.credentials;

public final class R {
    public static final class drawable {
        public static final int ic_other_sign_in;
        public static final int ic_passkey;
        public static final int ic_password;

        static {
            ic_other_sign_in = 2131232322;
            ic_passkey = 2131232324;
            ic_password = 2131232325;
        }
    }

    public static final class string {
        public static final int android_credentials_TYPE_PASSWORD_CREDENTIAL;
        public static final int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL;

        static {
            android_credentials_TYPE_PASSWORD_CREDENTIAL = 2131951702;
            androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2131951703;
        }
    }
}
