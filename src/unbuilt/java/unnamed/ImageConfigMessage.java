/*
 * Protocol-buffer-lite style message with a level, an optional config sub-message and a bytes
 * payload. One default instance, made and registered in the static block, backs parseFrom and
 * newBuilder. dynamicMethod answers the base class's numbered requests with a constant byte, raw
 * message info, a new message, a builder, the default instance or the shared parser.
 */
package unnamed;

public final class ImageConfigMessage extends LiteMessage {
	private int level;
	private int bitField;
	private ConfigMessageV2 config;
	private BytesValue payload;
	private static final ImageConfigMessage DEFAULT_INSTANCE;
	private static volatile MessageParser PARSER;

	public static ImageConfigMessage parseFrom(BytesValue data, ExtensionLookup extensionRegistry) {
		return (ImageConfigMessage) LiteMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static ImageConfigBuilder newBuilder() {
		return (ImageConfigBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public final int getLevel() {
		return level;
	}

	public final ConfigMessageV2 getConfig() {
		ConfigMessageV2 config = this.config;
		return config == null ? ConfigMessageV2.getDefaultInstance() : config;
	}

	public final BytesValue getPayload() {
		return payload;
	}

	public final void setConfig(ConfigMessageV2 value) {
		config = value;
		// Bit 0 of bitField records that config was set; getConfig still returns ConfigMessageV2's
		// default instance while the field is null.
		bitField |= 1;
	}

	public final void setPayload(BytesValue value) {
		// getClass() throws NullPointerException for a null value, so this setter cannot store
		// null.
		value.getClass();
		payload = value;
	}

	@Override
	public final Object dynamicMethod(int arg, LiteMessage instance) {
		switch (MathUtils.toIndex(arg)) {
			case 0:
				return (byte) 1;
			case 2:
				Object[] objects = {"", "", "", ""};
				return new ProtoRawInfo(DEFAULT_INSTANCE, "", objects);
			case 3:
				return new ImageConfigMessage();
			case 4:
				return new ImageConfigBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				// Double-checked locking: because PARSER is volatile, the first caller builds the
				// parser under the class lock and later callers read it without locking.
				MessageParser content = PARSER;
				if (content == null) {
					synchronized (ImageConfigMessage.class) {
						content = PARSER;
						if (content == null) {
							content = new MessageFactory(DEFAULT_INSTANCE);
							PARSER = content;
						}
					}
				}

				return content;
			// Index 1 and any index outside 0 to 6 reach throw null, which raises
			// NullPointerException.
			default:
				throw null;
		}
	}

	static {
		ImageConfigMessage info = new ImageConfigMessage();
		DEFAULT_INSTANCE = info;
		LiteMessage.registerDefaultInstance(ImageConfigMessage.class, DEFAULT_INSTANCE);
	}

	public ImageConfigMessage() {
		payload = BytesValue.EMPTY;
	}
}
