/*
 * Stand-in for ExoPlayer 2 (relocated under com.valsafen.android.exoplayer2 in the live-classroom
 * SDK); only the members the SDK calls. The served ExoPlayer releases lack this API (deps.md).
 */
package com.valsafen.android.exoplayer2.trackselection;

/** The default track selector, with its parameters. */
public class DefaultTrackSelector extends MappingTrackSelector {
    private Parameters parameters = new Parameters();

    /**
     * The factory is ignored and parameters are only stored; no tracks are ever selected.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /** Selection constraints. */
    public static final class Parameters {
    }

    /** Builds parameters. */
    public static final class ParametersBuilder {
        public Parameters build() {
            return new Parameters();
        }
    }
}
