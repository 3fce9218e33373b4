package app.registry.response

import app.registry.model.RegistryItem

class ItemListResponse {
    @JvmField var items: List<RegistryItem> = emptyList()
}
