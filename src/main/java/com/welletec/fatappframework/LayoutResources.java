package com.welletec.fatappframework;

/**
 * One compile-time int constant per layout, like IdResources; res/values/public.xml pins the same
 * value, so the two agree.
 */
public final class LayoutResources {
public static final int fatappframework_plain_text_input_layout = 2130903040;
}
