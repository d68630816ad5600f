/*
 * Protocol-buffer-lite style message holding a status and an optional ConfigMessage3 sub-message,
 * backed by one default instance made and registered in the static block. parseFrom, newBuilder
 * and parser all go through that instance, and dynamicMethod serves the base class's numbered
 * requests.
 */
package unnamed;

public final class ImageMetadata extends LiteMessage {
	private ConfigMessage3 config;
	private static final ImageMetadata DEFAULT_INSTANCE;
	private static volatile MessageParser PARSER;
	private int bitField;
	private int status;

	public static ImageMetadata parseFrom(BytesValue data, ExtensionLookup extensionRegistry) {
		return (ImageMetadata) LiteMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static ProtoBuilder newBuilder() {
		return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public static MessageParser parser() {
		return DEFAULT_INSTANCE.getParser();
	}

	public final int getStatus() {
		return status;
	}

	public final ConfigMessage3 getConfig() {
		ConfigMessage3 config = this.config;
		// A null config reads as ConfigMessage3's default instance, so callers never get null
		// here.
		return config == null ? ConfigMessage3.getDefaultInstance() : config;
	}

	public final void setConfig(ConfigMessage3 value) {
		config = value;
		// Records in bit 0 of bitField that config was set.
		bitField |= 1;
	}

	@Override
	public final Object dynamicMethod(int arg, LiteMessage instance) {
		switch (MathUtils.toIndex(arg)) {
			case 0:
				return (byte) 1;
			case 2:
				Object[] objects = {"", "", ""};
				return new ProtoRawInfo(DEFAULT_INSTANCE, "", objects);
			case 3:
				return new ImageMetadata();
			case 4:
				return new ProtoBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				// Built once under the class lock; the volatile PARSER lets later calls skip the
				// lock.
				MessageParser content = PARSER;
				if (content == null) {
					synchronized (ImageMetadata.class) {
						content = PARSER;
						if (content == null) {
							content = new MessageFactory(DEFAULT_INSTANCE);
							PARSER = content;
						}
					}
				}

				return content;
			default:
				throw null;
		}
	}

	static {
		ImageMetadata info = new ImageMetadata();
		DEFAULT_INSTANCE = info;
		LiteMessage.registerDefaultInstance(ImageMetadata.class, DEFAULT_INSTANCE);
	}
}
