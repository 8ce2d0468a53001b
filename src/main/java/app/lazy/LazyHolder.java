package app.lazy;

import functions.Source;

/**
 * A value made once, on first use, by its source.
 */
public final class LazyHolder {
    private Source source;
    private Object value;

    public LazyHolder(Source source) {
        this.source = source;
    }

    public final Object getValue() {
        // source is dropped after the first call, so it runs once even when it returns null.
        if (this.source != null) {
            this.value = this.source.invoke();
            this.source = null;
        }
        return this.value;
    }
}
