package de.a.a.a.a;

/**
 * Display configuration: duration and in/out animation resources.
 */
public class Configuration {

    /**
     * Default {@link Configuration} with a duration of 3000 milliseconds.
     */
    public static final Configuration DEFAULT = new Builder().setDuration(3000).build();


    /**
     * The display duration in milliseconds.
     */
     final int durationInMilliseconds;

    /**
     * The resource identifier of the animation used on appearance.
     */
    final int inAnimationResId;

    /**
     * The resource identifier of the animation used on disappearance.
     */
    final int outAnimationResId;

    /**
     * Values are copied at build time, so later builder changes never alter a built Configuration.
     */
    private Configuration(Builder builder) {
        this.durationInMilliseconds = builder.durationInMilliseconds;
        this.inAnimationResId = builder.inAnimationResId;
        this.outAnimationResId = builder.outAnimationResId;
    }

    @Override
    public String toString() {
        return "Configuration{" + "durationInMilliseconds=" + durationInMilliseconds + ", inAnimationResId=" + inAnimationResId + ", outAnimationResId=" + outAnimationResId + '}';
    }

    /**
     * Builder used to create {@link Configuration}s.
     */
    public static class Builder {

        /**
         * Same 3000 ms as DEFAULT, so build() with no setters gives an equal configuration.
         */
        private int durationInMilliseconds = 3000;

        /**
         * 0 is not a valid Android resource id, so by default no animation resource is set.
         */
        private int inAnimationResId = 0;

        private int outAnimationResId  = 0;

        /**
         * Sets the display duration in milliseconds.
         */
        public Builder setDuration(int durationInMilliseconds) {
            // No range check: zero or negative durations are stored as given.
            this.durationInMilliseconds = durationInMilliseconds;
            return this;
        }

        /**
         * Sets the resource identifier of the animation used on appearance.
         */
        public Builder setInAnimation(int animResId) {
            this.inAnimationResId = animResId;
            return this;
        }

        /**
         * Sets the resource identifier of the animation used on disappearance.
         */
        public Builder setOutAnimation(int animResId) {
            this.outAnimationResId = animResId;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several configurations.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
