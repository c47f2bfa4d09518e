// Stand-in for the host platform's model capability table: what a model offers or a caller needs.
package com.appian.copilot.consumer.capability;

public final class ModelCapabilities {
    private final int maxInputContextWindow;
    private final boolean gated;

    private ModelCapabilities(int maxInputContextWindow, boolean gated) {
        this.maxInputContextWindow = maxInputContextWindow;
        this.gated = gated;
    }

    public static Builder builder() {
        return new Builder();
    }

    int getMaxInputContextWindow() {
        return maxInputContextWindow;
    }

    boolean isGated() {
        return gated;
    }

    public static final class Builder {
        private int maxInputContextWindow;
        private boolean gated;

        public Builder maxInputContextWindow(int maxInputContextWindow) {
            this.maxInputContextWindow = maxInputContextWindow;
            return this;
        }

        public Builder isGated(boolean gated) {
            this.gated = gated;
            return this;
        }

        public ModelCapabilities build() {
            return new ModelCapabilities(maxInputContextWindow, gated);
        }
    }
}
