package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.presentation.base.BaseInitializationArgs

/**
 * Combines the initialization args and the given string into a pair.
 */
private class ArgsPairCreator : suspend (BaseInitializationArgs, String?) -> Pair<BaseInitializationArgs, String?> {

    override suspend fun invoke(args: BaseInitializationArgs, articleUrl: String?): Pair<BaseInitializationArgs, String?> {
        // Neither value is checked; a null URL stays null in the pair.
        return args to articleUrl
    }
}
