// Stand-in for the Firebase options (not the real SDK): project id, application id and API key.
package com.google.firebase;

public class FirebaseOptions {
    private final String projectId;
    private final String applicationId;
    private final String apiKey;

    private FirebaseOptions(Builder b) {
        projectId = b.projectId;
        applicationId = b.applicationId;
        apiKey = b.apiKey;
    }

    public String getProjectId() { return projectId; }
    public String getApplicationId() { return applicationId; }

    public static class Builder {
        private String projectId;
        private String applicationId;
        private String apiKey;

        public Builder setProjectId(String id) {
            projectId = id;
            return this;
        }

        public Builder setApplicationId(String id) {
            applicationId = id;
            return this;
        }

        public Builder setApiKey(String key) {
            apiKey = key;
            return this;
        }

        /**
         * build accepts any values here, even a null application id, unlike Firebase, which throws
         * IllegalStateException when no application id is set.
         */
        public FirebaseOptions build() { return new FirebaseOptions(this); }
    }
}
