package config;

import components.ComponentFactory;

/** Builds the key configuration the SDK's requests are sealed with. */
public final class ConfigBuilder {
    public ComponentFactory withPublicKey(String publicKey) {
        ComponentFactory factory = new ComponentFactory(3);
        factory.publicKey = publicKey;
        return factory;
    }
}
