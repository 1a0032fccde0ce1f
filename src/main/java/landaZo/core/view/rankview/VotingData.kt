/*
 * Carries a vote type together with flags that turn off voting down and voting up.
 */
package landaZo.core.view.rankview

import landaZo.core.domain.model.config.VoteType

internal class VotingData(val voteType: VoteType, val disableVoteDown: Boolean, val disableVoteUp: Boolean)
